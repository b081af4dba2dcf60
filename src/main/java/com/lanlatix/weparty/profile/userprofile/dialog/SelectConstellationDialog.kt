/*
 * A bottom-sheet dialog that shows every Constellation on a wheel and reports the confirmed one
 * through a callback. newInstance puts the starting id in the arguments and sets the callback;
 * onCreate reads the id back, and initViews fills the wheel, preselects that id and tracks the
 * index as the wheel turns. The callback lives only in a field, not in the arguments, so a dialog
 * recreated by the system has none and confirm just dismisses.
 */
package com.lanlatix.weparty.profile.userprofile.dialog

import android.os.Bundle
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.profile.R
import com.lanlatix.weparty.profile.data.Constellation
import com.lanlatix.weparty.profile.databinding.DialogSelectConstellationBinding

class SelectConstellationDialog : BottomDialogFragment(R.layout.dialog_select_constellation) {
    private val binding by viewBinding { DialogSelectConstellationBinding.bind(it) }

    private val constellationList = mutableListOf<Constellation>()
    private val constellationNameList = mutableListOf<String>()
    /**
     * Aquarius is the fallback when no arguments were passed.
     */
    private var selectConstellationId: Int = Constellation.Aquarius.id
    private var selectConstellationIndex: Int = 0

    /**
     * Set only by newInstance; null means confirm only dismisses.
     */
    private var selectConstellationCallback: SelectConstellationCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // With arguments present but the key missing, Bundle.getInt returns 0, not the Aquarius
        // fallback.
        selectConstellationId = bundle?.getInt(KEY_SELECTED_CONSTELLATION_ID) ?: Constellation.Aquarius.id
    }

    override fun initViews() {
        super.initViews()

        // The wheel entries and constellationList share one order, so a wheel index maps straight
        // to a Constellation.
        constellationList.addAll(Constellation.values())
        constellationNameList.addAll(constellationList.map { it.displayName })

        binding.wheelView.setEntries(constellationNameList)
        binding.wheelView.setOnWheelChangedListener { _, _, index ->
            selectConstellationIndex = index
        }
        // Preselect the wheel entry matching the passed-in constellation id
        val index = constellationList.indexOfFirst {
            it.id == selectConstellationId
        }
        // An unknown id leaves the index at 0, the first value of Constellation.
        if (index != -1) {
            selectConstellationIndex = index
        }
        binding.wheelView.setCurrentIndex(selectConstellationIndex)
        binding.confirmButton.setOnClickListener {
            // Uses the last index the wheel reported, or the preselected one if the wheel never
            // moved.
            selectConstellationCallback?.onConstellationSelected(constellationList[selectConstellationIndex])
            dismiss()
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        private const val KEY_SELECTED_CONSTELLATION_ID = "key_selected_constellation_id"

        fun newInstance(
            selectId: Int,
            callback: SelectConstellationCallback
        ): SelectConstellationDialog {
            val bundle = Bundle().apply {
                putInt(KEY_SELECTED_CONSTELLATION_ID, selectId)
            }
            return SelectConstellationDialog().apply {
                arguments = bundle
                selectConstellationCallback = callback
            }
        }
    }
}
