package unnamed

/** The app session: the hello answer (pay-local market, country) as the app last stored it. */
class SessionRepository(val helloProvider: HelloStore)
