package app.functions

/** The stored attachments of items being composed (the create screen stores none yet). */
class AttachmentDaoWrapper
