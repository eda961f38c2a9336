package com.lantavel.data

/** A keyboard language: its name, the R.xml layout of its keys, and whether it is the default one. */
data class LanguageModel(val langName: String, val layoutXml: Int, val isDefault: Boolean)
