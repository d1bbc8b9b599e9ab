package vf

/** Previews of the links in items being composed (the create screen shows none yet). */
class LinkPreviewInteractor
