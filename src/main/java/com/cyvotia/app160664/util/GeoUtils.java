/*
 * Joins the parts of an Address into one space-separated line for map searches.
 */
package com.cyvotia.app160664.util;

import android.location.Address;

public final class GeoUtils {
    public static final String getAddressForMaps(Address address) {
        StringBuilder builder = new StringBuilder();
        if (!StringUtils.isNull(address.getFeatureName())) {
            builder.append(address.getFeatureName())
                    .append(" ");
        }
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (!StringUtils.isNull(address.getAddressLine(i))) {
                builder.append(address.getAddressLine(i))
                        .append(" ");
            }
        }

        if (!StringUtils.isNull(address.getLocality())) {
            builder.append(address.getLocality())
                    .append(" ");
        }

        if (!StringUtils.isNull(address.getAdminArea())) {
            builder.append(address.getAdminArea())
                    .append(" ");
        }

        if (!StringUtils.isNull(address.getCountryName())) {
            builder.append(address.getCountryName())
                    .append(" ");
        }

        return builder.toString()
                .trim();
    }
}
