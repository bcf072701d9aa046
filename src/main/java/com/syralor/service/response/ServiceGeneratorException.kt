/*
 * Declares an Exception subtype that carries only a caller-supplied message and no cause.
 */
package com.syralor.service.response

class ServiceGeneratorException(message: String) : Exception(message)
