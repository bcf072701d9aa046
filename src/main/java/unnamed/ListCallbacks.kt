package unnamed

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/** The results list's loading state, as its header and footer follow it. */
interface ListCallbacks {
    enum class State {
        LOADING, IDLE_WITH_MORE_VEHICLES, IDLE_WITH_ALL_VEHICLES
    }

    val stateEvents: StateEvents

    val subscriptions: DisposableBag

    val analytics: AnalyticsLogger

    /** The results' filters, which the header's car-type chips check and uncheck. */
    val filters: FiltersListener

    /** The states sent so far: observers get the last one and each later one. */
    class StateEvents {
        private val states: BehaviorSubject<State> = BehaviorSubject.createDefault(State.LOADING)

        fun send(state: State) {
            states.onNext(state)
        }

        fun observe(): Observable<State> = states
    }
}
