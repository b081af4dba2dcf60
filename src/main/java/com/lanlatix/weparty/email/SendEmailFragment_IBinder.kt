/*
 * Fills a SendEmailFragment's five param fields from string entries in its arguments bundle, for a
 * Router Binder given the fragment as target.
 */
package com.lanlatix.weparty.email

import com.lanlatix.frame.router.Binder

class SendEmailFragment_IBinder : Binder {

    override fun bind(target: Any) {
        val ins = target as SendEmailFragment
        // Without an arguments bundle each field keeps its value; with one, a missing key sets it
        // to null.
        ins.senderEmail = if (ins.arguments == null) ins.senderEmail else ins.arguments?.getString("extra_sender_email")
        ins.senderPassword = if (ins.arguments == null) ins.senderPassword else ins.arguments?.getString("extra_sender_password")
        ins.subject = if (ins.arguments == null) ins.subject else ins.arguments?.getString("extra_subject")
        ins.description = if (ins.arguments == null) ins.description else ins.arguments?.getString("extra_description")
        ins.filePath = if (ins.arguments == null) ins.filePath else ins.arguments?.getString("extra_file_path")
    }
}
