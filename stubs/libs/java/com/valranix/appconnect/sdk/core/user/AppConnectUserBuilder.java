/*
 * Stand-in for the vendor SDK's AppConnectUserBuilder (part of the AppConnect stand-in).
 */
package com.valranix.appconnect.sdk.core.user;

public final class AppConnectUserBuilder {

    private final String customerId;
    private String firstName;
    private String email;
    private String phoneNumber;

    public AppConnectUserBuilder(String customerId) {
        this.customerId = customerId;
    }

    public AppConnectUserBuilder setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public AppConnectUserBuilder setEmail(String email) {
        this.email = email;
        return this;
    }

    public AppConnectUserBuilder setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public AppConnectUser build() {
        return new AppConnectUser(customerId, firstName, email, phoneNumber);
    }
}
