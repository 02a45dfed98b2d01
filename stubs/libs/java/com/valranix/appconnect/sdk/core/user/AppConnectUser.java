/*
 * Stand-in for the vendor SDK's user profile (part of the AppConnect stand-in): plain values.
 */
package com.valranix.appconnect.sdk.core.user;

public final class AppConnectUser {

    private final String customerId;
    private final String firstName;
    private final String email;
    private final String phoneNumber;

    AppConnectUser(String customerId, String firstName, String email, String phoneNumber) {
        this.customerId = customerId;
        this.firstName = firstName;
        this.email = email;
        this.phoneNumber = phoneNumber;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
