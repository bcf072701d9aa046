/*
 * Holds the rental details for one additional-fees request and turns them into JSON. Callers fill
 * the fields through the setters; getRequestName supplies the fixed request name, and getJSONObj
 * nests a Gson serialisation of the whole object under the "RentalDetails" key of the given
 * request object. No field is checked before serialising, so whatever has been set is what gets
 * sent, including a driversAge of 0 when it was never set.
 */
package unnamed;

import com.google.gson.Gson;
import com.syralor.handset.model.response.FormattedDate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rental details for the AppAdditionalFeesRQ request.
 * Extends BaseRequestBody.
 */
public final class AdditionalFeesRequest extends BaseRequestBody {

    private static final String TAG = "xj";

    private static final String RQ_APP_ADDITIONAL_FEE_RQ = "AppAdditionalFeesRQ";
    private static final String RENTAL_DETAILS = "RentalDetails";

    /**
     * Gson takes JSON keys from field names, so these names, including the capitalised DropOffDate
     * and PickUpDate, are the keys of the request payload, and renaming a field changes what is
     * sent.
     */
    private FormattedDate DropOffDate;
    private FormattedDate PickUpDate;

    private String puLocationId;
    private String doLocationId;
    private String carClass;
    private String companyId;
    private String supplier;
    /**
     * Being a primitive, this field is never left out of the JSON the way an unset object field
     * is; if it was never set it goes out as 0.
     */
    private int driversAge;

    public String getCarClass() {
        return carClass;
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public String getDoLocationId() {
        return this.doLocationId;
    }

    public int getDriversAge() {
        return this.driversAge;
    }

    public FormattedDate getDropOffDate()  {
        return this.DropOffDate;
    }

    /**
     * Adds the rental details of this request to the request JSON.
     *
     * @param reqJSON the JSONObject of the Request
     * @return a JSONObject with details of the request
     */
    @Override
    public JSONObject getJSONObj(JSONObject reqJSON) {

        // A null argument is replaced with a new object, so the method never returns null and the
        // details still go out under "RentalDetails".
        if (reqJSON == null) {
            Logger3.log(TAG, "populateRequestJSON: reqJSON == null");
            reqJSON = new JSONObject();
        }

        try {
            Gson gson = new Gson();
            // Serialises every non-static, non-transient field, including any declared in
            // BaseRequestBody. By Gson default, null fields are left out.
            String json = gson.toJson(this);
            // The Gson string is parsed back into an org.json object so it can be nested. put
            // replaces any earlier "RentalDetails" entry, and reqJSON is changed in place as well
            // as returned.
            reqJSON.put(RENTAL_DETAILS, new JSONObject(json));

        } catch (JSONException e) {
            Logger3.log(TAG, "JSON Exception at " + TAG + ".getRequestJSON: " + e.toString());
            // On a JSON failure the caller gets a new empty object, not the reqJSON it passed in,
            // so any keys that object already held are missing from the returned value.
            reqJSON = new JSONObject();
        }
        return reqJSON;
    }

    public FormattedDate getPickUpDate() {
        return this.PickUpDate;
    }

    public String getPuLocationId() {
        return this.puLocationId;
    }

    @Override
    public String getRequestName() {
        return RQ_APP_ADDITIONAL_FEE_RQ;
    }

    public String getSupplier() {
        return this.supplier;
    }

    public void setCarClass(String carClass) {
        this.carClass = carClass;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDoLocationId(String doLocationId) {
        this.doLocationId = doLocationId;
    }

    public void setDriversAge(int driversAge) {
        this.driversAge = driversAge;
    }

    public void setDropOffDate(FormattedDate dropOffDate) {
        this.DropOffDate = dropOffDate;
    }

    public void setPickUpDate(FormattedDate pickUpDate) {
        this.PickUpDate = pickUpDate;
    }

    public void setPuLocationId(String puLocationId) {
        this.puLocationId = puLocationId;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }
}
