/*
 * Wraps the requiredDocuments string list that FulfilmentStage carries.
 */
package com.syralor.handset.model.response

data class Config(val requiredDocuments: List<String>)
