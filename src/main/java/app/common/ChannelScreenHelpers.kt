package app.common

/**
 * Helpers that the chat screen holds for features that have no use yet.
 */
class ChannelHelper

class EventTracker

class PermissionHelper

class ResultHandler

class AttachmentUploader
