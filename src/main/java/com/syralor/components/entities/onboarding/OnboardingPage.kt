/*
 * Sealed parcelable base that tags each onboarding page with a content kind.
 */
package com.syralor.components.entities.onboarding

import android.os.Parcelable

sealed class OnboardingPage(val type: OnboardingPageContentType) : Parcelable
