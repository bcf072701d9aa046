// Stand-in for Google Play services Wallet (play-services-wallet), which is not served on Maven
// Central: only the members the app calls. No wallet service runs here: the API builds no client
// (GoogleApiClient reports the default "buildClient must be implemented"), and a full wallet
// request is never answered.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Wallet {
    public static final Api<WalletOptions> API = new Api<>("Wallet.API",
            new Api.AbstractClientBuilder<Api.Client, WalletOptions>() {
            }, new Api.ClientKey<>());

    private Wallet() {
    }

    public static final class Payments {
        private Payments() {
        }

        public static void loadFullWallet(GoogleApiClient client, FullWalletRequest request, int requestCode) {
        }
    }

    public static final class WalletOptions implements Api.ApiOptions.HasOptions {
        private final int environment;
        private final int theme;

        private WalletOptions(Builder builder) {
            environment = builder.environment;
            theme = builder.theme;
        }

        public static final class Builder {
            private int environment;
            private int theme;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public Builder setTheme(int theme) {
                this.theme = theme;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(this);
            }
        }
    }
}
