package unnamed

/** What a PayloadHolder of an unlisted type holds; no caller reads it. */
class PayloadBuffer
