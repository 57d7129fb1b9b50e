package com.zenderio.toolkit.kotlin.UI.RecyclerView

/**
 * Footer item standing in the list while a page loads.
 */
class ToolkitLoadingModel
