/*
 * Reverse-geocodes one Location from the work intent into an address string and reports it through
 * a ResultReceiver from the same intent. onHandleWork reads both extras and asks an English-locale
 * Geocoder for at most one match. It then calls sendResult with code 0 and the address lines
 * joined by the line separator, or with code -1 and an error text.
 */
package com.ralleria.courier.location;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.ralleria.courier.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FetchAddressIntentService extends JobIntentService {
    /**
     * Set again for each job from the RECEIVER extra; if it is null, the job logs and ends without
     * sending anything.
     */
    protected ResultReceiver receiver;

    /**
     * Puts the text under RESULT_DATA_KEY and sends it with the given code, so receiver must
     * already be set.
     */
    private void sendResult(int type, String data) {
        Bundle bundle = new Bundle();
        bundle.putString("RESULT_DATA_KEY", data);
        this.receiver.send(type, bundle);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        this.receiver = intent.getParcelableExtra("RECEIVER");
        if (this.receiver == null) {
            Log.wtf("FetchAddressIS", "No receiver received. There is nowhere to send the results.");
        } else {
            Location location = intent.getParcelableExtra("LOCATION_DATA_EXTRA");
            if (location == null) {
                String errorMessage = "no_location_data_provided";
                Log.wtf("FetchAddressIS", errorMessage);
                this.sendResult(-1, errorMessage);
            } else {
                Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);
                List addresses = null;
                String errorMessage = "";

                try {
                    addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                } catch (IOException e) {
                    errorMessage = "service_not_available";
                    Log.e("FetchAddressIS", errorMessage, e);
                } catch (IllegalArgumentException e) {
                    errorMessage = "invalid_lat_long_used";
                    Log.e("FetchAddressIS", errorMessage + ". Latitude = " + location.getLatitude() + ", Longitude = " + location.getLongitude(), e);
                }

                // A caught exception and an empty result both end here; the exception's text is
                // kept, and otherwise the no-address resource string is sent.
                if (addresses == null || addresses.size() == 0) {
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = this.getString(R.string.no_address_found);
                        Log.e("FetchAddressIS", errorMessage);
                    }

                    this.sendResult(-1, errorMessage);
                } else {
                    Address address = (Address) addresses.get(0);
                    ArrayList<String> addressFragments = new ArrayList<>();

                    // getMaxAddressLineIndex is inclusive, hence the <= test; it is -1 when the
                    // address has no lines, so nothing is added and an empty string is sent.
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); ++i) {
                        addressFragments.add(address.getAddressLine(i));
                    }

                    Log.i("FetchAddressIS", "address found = " + address);
                    this.sendResult(0, TextUtils.join(System.getProperty("line.separator"), addressFragments));
                }

            }
        }
    }


}
