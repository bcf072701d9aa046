package unnamed

/** The search form's way to the BFF (/api/v1/...) API. */
class BffGateway(val api: ApiService)
