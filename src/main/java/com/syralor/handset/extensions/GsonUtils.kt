package com.syralor.handset.extensions

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

// Gson type of a generic class, kept through an anonymous TypeToken subclass
inline fun <reified T> genericType(): Type = object : TypeToken<T>() {}.type
