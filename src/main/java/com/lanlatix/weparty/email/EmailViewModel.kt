/*
 * Sends a plain-text email, with an optional file attachment, through SMTP over SSL and reports
 * the outcome through LiveData. sendEmail sets the SMTP connection properties and wraps the
 * sender's credentials in a private Authenticator. It then builds a multipart MIME message and
 * sends it inside a coroutine. The caller gets a new LiveData at once, and Success or Failure is
 * emitted on it later.
 */
package com.lanlatix.weparty.email

import resource.DownloadError
import resource.Resource
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.util.FileUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import java.io.IOException
import java.util.Date
import java.util.Properties
import javax.mail.Authenticator
import javax.mail.Message
import javax.mail.MessagingException
import javax.mail.PasswordAuthentication
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart

class EmailViewModel : BaseViewModel() {

    companion object

    /**
     * Returns before any network work starts, so callers must observe the returned LiveData, which
     * is created anew for each call.
     */
    fun sendEmail(senderEmail: String, senderPassword: String, toEmail: String, subject: String, content: String, filePath: String?): LiveData<Resource<Any>> {
        val resultLiveData = MutableEventLiveData<Resource<Any>>()

        viewModelScope.launch {
            // SMTP work is blocking, so it runs on the frame's background dispatcher
            withContext(Dispatcher.WENEXT_THREAD_POOL) {
                try {
                    // System.getProperties returns the process-wide properties object rather than
                    // a copy, so these SMTP keys are written into it and stay set for later calls
                    // and other code.
                    val props: Properties = System.getProperties()
                    props["mail.smtp.host"] = "smtp.gmail.com"
                    props["mail.smtp.auth"] = "true"
                    props["mail.smtp.port"] = "465"
                    props["mail.smtp.socketFactory.port"] = "465"
                    // The connection speaks SSL from its first byte on port 465, and with fallback
                    // set to false a failed SSL connection is not retried over a plain socket.
                    props["mail.smtp.socketFactory.class"] = "javax.net.ssl.SSLSocketFactory"
                    props["mail.smtp.socketFactory.fallback"] = "false"

                    // getInstance builds a new Session on each call, and the authenticator
                    // supplies senderEmail and senderPassword when the server asks for a login.
                    val session = Session.getInstance(props, createAuthenticator(senderEmail, senderPassword))

                    val mimeMessage = MimeMessage(session).apply {
                        setFrom(InternetAddress(senderEmail))
                        setRecipients(Message.RecipientType.TO, arrayOf(InternetAddress(toEmail)))
                        setSubject(subject)
                    }

                    val bodyPart = MimeBodyPart().apply { setText(content) }
                    val multiPart = MimeMultipart().apply { addBodyPart(bodyPart) }

                    // For example, a filePath of "" or a path to a missing file skips the
                    // attachment, and the message goes out with only the text part, with no
                    // Failure emitted.
                    if (filePath != null && filePath.isNotEmpty() && FileUtils.fileExists(filePath)) {
                        val attachmentPart = MimeBodyPart().apply { attachFile(filePath) }
                        multiPart.addBodyPart(attachmentPart)
                    }

                    mimeMessage.setContent(multiPart)
                    mimeMessage.sentDate = Date()
                    Transport.send(mimeMessage)

                    emit(resultLiveData, Resource.Success(Any()))
                } catch (e: MessagingException) {
                    Logger.e("tag_email", "sendEmail, e:$e")
                    // MessagingException and IOException are mapped to Failure here.
                    emit(resultLiveData, Resource.Failure(DownloadError()))
                } catch (e: IOException) {
                    Logger.e("tag_email", "sendEmail, e:$e")
                    emit(resultLiveData, Resource.Failure(DownloadError()))
                }
            }
        }

        return resultLiveData
    }

    private fun createAuthenticator(sender: String, password: String): Authenticator {
        return CredentialAuthenticator(sender, password)
    }

    /**
     * Returns the same sender and password each time JavaMail requests authentication.
     */
    private class CredentialAuthenticator(private val sender: String, private val password: String) : Authenticator() {
        override fun getPasswordAuthentication(): PasswordAuthentication {
            return PasswordAuthentication(sender, password)
        }
    }

}
