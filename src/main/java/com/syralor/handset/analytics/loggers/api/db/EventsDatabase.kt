/*
 * Declares the events database, exposing DAOs for pending events and stored events for
 * BaseDatabase subclasses to supply.
 */
package com.syralor.handset.analytics.loggers.api.db

import unnamed.BaseDatabase
import unnamed.EventDao
import unnamed.PendingEventDao

abstract class EventsDatabase : BaseDatabase() {
    abstract fun getPendingEventDao(): PendingEventDao
    abstract fun getEventDao(): EventDao
}
