package unnamed

import com.google.gson.annotations.SerializedName

/**
 * One pre-registration stage of a booking, as the pre-registration service sends it: its name and
 * its steps, which the user goes through in order with the Go button.
 */
class Stage(val id: String, val displayName: String, val steps: List<StageStep>)

/**
 * A step of a stage: screens the user fills in (ResultItemVariant) or requests that send what they
 * gave (StepRequest). The service sends each step's status.
 */
sealed class StageStep(val name: String, @field:SerializedName("status") var target: StageStatus)
