// Stand-in for the gateway-auth CustomInterface (click on a custom view of the login page).
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
