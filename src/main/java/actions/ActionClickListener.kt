package actions

/** Takes the buttons of an input box: attach a file, attach a photo or video, give up the input. */
interface ActionClickListener {
    fun openFilePicker()
    fun onPickMedia()
    fun onCancelInput()
}
