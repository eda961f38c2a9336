package com.lantavel.data

/** A keyboard theme row of the backend: its preview/background image and the app key it belongs to. */
data class MyKeyboardModel(val id: Int, val key: String, val url: String)
