/*
 * Shows a list of app languages, marks the one matching the active locale, and applies the chosen
 * locale on save. Checking an item maps its id through localeMap into currentLocal and reports a
 * statistics event naming the target language, while the save button's enabled state follows
 * whether anything is checked. Saving reports a save event, hands currentLocal to the language
 * manager, clears a shared cache and restarts the main screen as a fresh task. currentLocal is
 * lateinit and set in populateLanguages, so onCreate must run that before the save listener can
 * fire.
 */
package com.lanlatix.weparty.setting.language

import app.common.lazyFast
import android.content.Intent
import android.view.View
import cache.CacheHolder
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.weparty.commonui.widget.choicelist.ChoiceModel
import com.lanlatix.frame.locale.language.LanguageManager
import com.lanlatix.frame.locale.language.languageManager
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.setting.R
import databinding.ActivityChooseLanguageBinding
import com.lanlatix.weparty.setting.stat.LanguageSelectStatEvent
import statusbar.StatusBarUtil
import java.util.Locale

class ChooseLanguageActivity : BaseActivity() {

    companion object

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityChooseLanguageBinding.inflate(layoutInflater)
    }

    /**
     * Locale applied on save; starts as the active locale and changes only when exactly one item
     * with a known id is checked.
     */
    private lateinit var currentLocal: Locale
    /**
     * Keys are the ChoiceModel ids used in populateLanguages; a checked id missing here leaves
     * currentLocal unchanged.
     */
    private val localeMap by lazyFast {
        hashMapOf<Int, Locale>(
            0 to LanguageManager.arabic(),
            1 to LanguageManager.simplifiedChinese(),
            2 to LanguageManager.english(),
            3 to LanguageManager.hindi(),
            4 to LanguageManager.turkish(),
            5 to LanguageManager.thai(),
            6 to LanguageManager.bengali(),
            7 to LanguageManager.vietnamese(),
            8 to LanguageManager.urdu(),
            9 to LanguageManager.indonesian(),
            10 to LanguageManager.malay(),
            11 to LanguageManager.tagalog(),
            12 to LanguageManager.portuguese(),
        )
    }

    /**
     * Filled once in populateLanguages and handed to the choice view as its model list.
     */
    private val choiceItems = arrayListOf<ChoiceModel>()

    override fun onCreate() {
        super.onCreate()
        StatusBarUtil.setTransparent(this)
        setContentView(binding.root)
        // Must come before the save listener is set, because onSaveClick reads the lateinit
        // currentLocal.
        populateLanguages()
        binding.saveButton.setOnClickListener {
            onSaveClick(it)
        }
    }

    private fun onSaveClick(view: View) {
        val event = LanguageSelectStatEvent(CommonEventValue.Action.BTN_CLICK)
        event.button.setValue(LanguageSelectStatEvent.Btn.SAVE)
        event.report()
        // Applies the last single selection, or the original active locale if the user never
        // changed the choice.
        setLanguage(currentLocal)
    }

    private fun populateLanguages() {
        // Each item's third argument is the result of comparing this locale for equality with that
        // item's locale.
        currentLocal = languageManager.getLocale()
        // Items are added in a different order from their ids, for example Arabic is id 0 and
        // added first while Chinese is id 1 and added last, so ids, not list positions, link items
        // to localeMap and to the stat types.
        choiceItems.add(ChoiceModel(0, ResourceUtil.getString(R.string.setting_language_ar), currentLocal == LanguageManager.arabic()))
        choiceItems.add(ChoiceModel(2, ResourceUtil.getString(R.string.setting_language_english), currentLocal == LanguageManager.english()))
        choiceItems.add(ChoiceModel(3, ResourceUtil.getString(R.string.setting_language_hi), currentLocal == LanguageManager.hindi()))
        choiceItems.add(ChoiceModel(4, ResourceUtil.getString(R.string.setting_language_tr), currentLocal == LanguageManager.turkish()))
        choiceItems.add(ChoiceModel(5, ResourceUtil.getString(R.string.setting_language_th), currentLocal == LanguageManager.thai()))
        choiceItems.add(ChoiceModel(6, ResourceUtil.getString(R.string.setting_language_bn), currentLocal == LanguageManager.bengali()))
        choiceItems.add(ChoiceModel(7, ResourceUtil.getString(R.string.setting_language_vi), currentLocal == LanguageManager.vietnamese()))
        choiceItems.add(ChoiceModel(8, ResourceUtil.getString(R.string.setting_language_ur), currentLocal == LanguageManager.urdu()))
        choiceItems.add(ChoiceModel(9, ResourceUtil.getString(R.string.setting_language_id), currentLocal == LanguageManager.indonesian()))
        choiceItems.add(ChoiceModel(10, ResourceUtil.getString(R.string.setting_language_ms), currentLocal == LanguageManager.malay()))
        // Unlike the other items, this label comes from the activity's getString rather than
        // ResourceUtil.
        choiceItems.add(ChoiceModel(11, getString(R.string.setting_language_tl), currentLocal == LanguageManager.tagalog()))
        choiceItems.add(ChoiceModel(12, ResourceUtil.getString(R.string.setting_language_pt), currentLocal == LanguageManager.portuguese()))
        choiceItems.add(ChoiceModel(1, ResourceUtil.getString(R.string.setting_language_simplified_chinese), currentLocal == LanguageManager.simplifiedChinese()))
        binding.choiceList.setChoiceModelList(choiceItems)
        // Receives the checked models; any non-empty selection enables saving, but the locale and
        // stats update only when exactly one item is checked.
        binding.choiceList.setOnCheckChangeListener {
            binding.saveButton.isEnabled = it.isNotEmpty()

            if (it.size == 1) {
                val model = it[0]
                localeMap[model.id]?.let { l ->
                    currentLocal = l
                }

                // Id 2 has no branch and falls to else, so it reports CHANGE_TO_ENGLISH, as would
                // any unlisted id.
                val type: LanguageSelectStatEvent.Type = when (model.id) {
                    1 -> LanguageSelectStatEvent.Type.CHANGE_TO_CHINESE
                    3 -> LanguageSelectStatEvent.Type.CHANGE_TO_HINDI
                    4 -> LanguageSelectStatEvent.Type.CHANGE_TO_TR
                    5 -> LanguageSelectStatEvent.Type.CHANGE_TO_TH
                    6 -> LanguageSelectStatEvent.Type.CHANGE_TO_BN
                    7 -> LanguageSelectStatEvent.Type.CHANGE_TO_VI
                    8 -> LanguageSelectStatEvent.Type.CHANGE_TO_UR
                    9 -> LanguageSelectStatEvent.Type.CHANGE_TO_IN
                    10 -> LanguageSelectStatEvent.Type.CHANGE_TO_MS
                    11 -> LanguageSelectStatEvent.Type.CHANGE_TO_TL
                    12 -> LanguageSelectStatEvent.Type.CHANGE_TO_PT
                    0 -> LanguageSelectStatEvent.Type.CHANGE_TO_ARABIC
                    else -> LanguageSelectStatEvent.Type.CHANGE_TO_ENGLISH
                }
                // Reported on every single-item check change, independently of the save event sent
                // from onSaveClick.
                val event = LanguageSelectStatEvent(CommonEventValue.Action.BTN_CLICK)
                event.button.setValue(type)
                event.report()
            }
        }
    }

    private fun clearCache() {
        CacheHolder.cache.clear()
    }

    private fun navigateToMain() {
        // NEW_TASK with CLEAR_TASK finishes the current task's activities, this screen included,
        // so /main starts as the root of a new task.
        Router.build(this, "/main").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigate()
    }

    /**
     * The locale is set first, then the cache is cleared, then the task is restarted, so the new
     * main screen starts only after both earlier steps.
     */
    private fun setLanguage(newLocale: Locale) {
        languageManager.setLanguage(newLocale)
        clearCache()
        navigateToMain()
    }
}
