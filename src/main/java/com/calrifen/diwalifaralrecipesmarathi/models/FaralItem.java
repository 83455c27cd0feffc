/*
 * Holds the eight values of one recipe: an int id and seven strings, set through the no-argument
 * constructor and setters or read back from a Parcel. As a Parcelable it can travel in an Intent
 * extra, which the tests send under "faral". writeToParcel and the Parcel constructor must keep
 * the same field order, because the Parcel carries values with no names.
 */
package com.calrifen.diwalifaralrecipesmarathi.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One faral recipe of a list
 */

public class FaralItem implements Parcelable {

    private int recipeId;
    private String recipeName;
    private String ingredients;
    private String image;
    private String recipeTime;
    private String directions;
    private String tips;
    private String quantity;

    /**
     * Leaves the id at 0 and every string null until the setters fill them.
     */
    public FaralItem() {
    }

    /**
     * Reads in exactly writeToParcel's order. All seven values after the id are strings, so
     * swapping two reads, such as tips and quantity, would fail silently and put each value in the
     * other's field.
     */
    protected FaralItem(Parcel in) {
        recipeId = in.readInt();
        recipeName = in.readString();
        ingredients = in.readString();
        image = in.readString();
        recipeTime = in.readString();
        directions = in.readString();
        tips = in.readString();
        quantity = in.readString();
    }

    /**
     * Bundle and Intent use this to rebuild the item, for example in getParcelableExtra.
     */
    public static final Creator<FaralItem> CREATOR = new Creator<FaralItem>() {
        @Override
        public FaralItem createFromParcel(Parcel in) {
            return new FaralItem(in);
        }

        @Override
        public FaralItem[] newArray(int size) {
            return new FaralItem[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: the id, then name, ingredients, image, time,
        // directions, tips and quantity.
        dest.writeInt(recipeId);
        // writeString accepts null, and readString gives it back as null, so unset fields survive
        // the round trip.
        dest.writeString(recipeName);
        dest.writeString(ingredients);
        dest.writeString(image);
        dest.writeString(recipeTime);
        dest.writeString(directions);
        dest.writeString(tips);
        dest.writeString(quantity);
    }

    public int getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public String getIngredients() {
        return ingredients;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRecipeTime() {
        return recipeTime;
    }

    public void setRecipeTime(String recipeTime) {
        this.recipeTime = recipeTime;
    }

    public String getDirections() {
        return directions;
    }

    public void setDirections(String directions) {
        this.directions = directions;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
