package app.model

/** An entry of the call log that CallLogStore holds. */
class CallEntry
