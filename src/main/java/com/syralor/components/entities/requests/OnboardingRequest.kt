/*
 * Holds the accepted pages as a list of strings, its only field.
 */
package com.syralor.components.entities.requests

data class OnboardingRequest(val pagesAccepted : List<String>)
