package unnamed

/** Where the app's events (AppEventRQ) are sent: the legacy service endpoint. */
const val AppEventEndpoint = "https://mapi.service.example/service/ServiceRequest.do"
