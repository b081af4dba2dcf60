package com.lanlatix.weparty.share.data

/**
 * The share settings the server answers to a share-info request (ShareServiceImpl.fetchShareData,
 * ShareModule.fetchShareInfo). No caller reads a field of it yet.
 */
class ShareInfo
