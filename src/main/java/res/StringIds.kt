package res

object StringIds {
    const val downloaded_successfully = R.string.downloaded_successfully
}
