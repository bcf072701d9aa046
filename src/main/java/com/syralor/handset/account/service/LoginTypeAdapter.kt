/*
 * Parses a login JSON payload into a Login, then builds one Secure from the identity's primary
 * email address and the login's ep value. It attaches that Secure to the Login and to a Person
 * parsed separately from the "identity" object, which also gets the primary email and becomes
 * identity.person.
 */
package com.syralor.handset.account.service

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.syralor.handset.model.response.Login
import com.syralor.handset.model.response.Person
import com.syralor.handset.model.response.Secure
import java.lang.reflect.Type

class LoginTypeAdapter : JsonDeserializer<Login> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Login {
        val gson = Gson()
        // A plain Gson has no registered adapters, so this nested parse does not call back into
        // this deserializer.
        val login = gson.fromJson(json, Login::class.java)
        val secure = Secure(login.identity.primaryEmail.emailAddress, login.ep)
        login.secure = secure
        val personJson = json?.asJsonObject?.get("identity")
        val loginPerson = gson.fromJson(personJson, Person::class.java)
        loginPerson.secure = secure
        loginPerson.primaryEmail = login.identity.primaryEmail
        login.identity.person = loginPerson
        return login
    }
}
