package in.albeza.mybyk.ui.bottomNavigation.ui.home.model;

import com.google.gson.annotations.SerializedName;

/**
 * One searched place kept in the recent-search list. It is stored through Gson, so the field names
 * (and "long" for the longitude) are the keys of the saved JSON.
 */
public class RecentSearch {
    private Double lat;
    @SerializedName("long")
    private Double lng;
    private String address;

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLong() {
        return lng;
    }

    public void setLong(Double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
