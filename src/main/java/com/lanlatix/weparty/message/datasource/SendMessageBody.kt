package com.lanlatix.weparty.message.datasource

/** A message's body as sent (MessageType's type; text, or the media body's JSON), read back as ChatMessageContent. */
class SendMessageBody(val type: Int, var text: String = "")

/** An image message's media: the uploaded url and its size. */
class ImageMessageBody(val url: String, val width: Int, val height: Int)

/** A video message's media: the uploaded thumbnail and video and the video's size. */
class VideoMessageBody(val thumbnailUrl: String, val url: String, val width: Int, val height: Int)
