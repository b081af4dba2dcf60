package view.click

import android.view.View

/**
 * 绑定点击事件并播放按钮音效
 */
fun View.bindClick(click: (View) -> Unit) = setOnClickListener(SoundClickListener(click))
