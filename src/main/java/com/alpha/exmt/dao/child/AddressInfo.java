/*
 * Holds one deposit or withdrawal address record tied to a coin. Gson fills it from JSON keys such
 * as coin_id, and the JSON "id" key lands in addressId. Because it extends LitePalSupport, LitePal
 * can store it, and it can be passed around as Serializable. Callers compare two records with
 * isEqual rather than equals, and the getters and setters wrap the public fields.
 */
package com.alpha.exmt.dao.child;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class AddressInfo extends LitePalSupport implements Serializable {



    @Expose
    @SerializedName("address")
    public String address;

    @Expose
    @SerializedName("coin_id")
    public String coinId;

    @Expose
    @SerializedName("coin_name")
    public String coinName;

    @Expose
    @SerializedName("id")
    public String addressId;




    public String getAddress() {
        return address;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getCoinId() {
        return coinId;
    }

    public String getCoinName() {
        return coinName;
    }

    /**
     * Returns true only when all four fields (address, coinId, coinName and addressId) are
     * non-null on both objects and pairwise equal. Any null field makes the result false, even
     * when the same field is null on both sides. For example, two records that differ only in
     * having a null coinName still compare unequal.
     */
    public boolean isEqual(AddressInfo addressInfo){
        if (addressInfo == null){
            return false;
        }
        if (address  != null && addressInfo.address != null){
            if (addressInfo.address.equals(address)){
                if (coinId != null && addressInfo.coinId != null){
                    if (addressInfo.coinId.equals(coinId)){
                        if (coinName != null && addressInfo.coinName != null){
                            if (addressInfo.coinName.equals(coinName)){
                                if (addressId != null && addressInfo.addressId != null){
                                    if (addressInfo.addressId.equals(addressId)){
                                        return true;
                                    } else {
                                        return false;
                                    }
                                }
                                return false;
                            } else {
                                return false;
                            }
                        }
                        return false;
                    } else {
                        return false;
                    }
                }
                return false;
            } else {
                return false;
            }
        }
        return false;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setCoinId(String coinId) {
        this.coinId = coinId;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }
}
