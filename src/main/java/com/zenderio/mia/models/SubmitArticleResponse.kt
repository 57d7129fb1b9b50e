package com.zenderio.mia.models

/**
 * Answer to a submitted article; the app only waits for it and reads nothing from it.
 */
class SubmitArticleResponse : GlobalModel()
