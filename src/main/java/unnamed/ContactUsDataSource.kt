/*
 * Joins CallableMember and TypedResult under one shared result type R.
 */
package unnamed

interface ContactUsDataSource<R> : CallableMember<R>, TypedResult<R>
