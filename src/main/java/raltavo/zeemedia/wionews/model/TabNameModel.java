/*
 * Carries a tab's name, UI type, two URL strings and a list of Sections, and implements Parcelable
 * so it can travel in a Parcel. writeToParcel writes the four strings in a fixed order, and the
 * Parcel constructor reads them back in that same order.
 */
package raltavo.zeemedia.wionews.model;

import android.os.Parcel;
import android.os.Parcelable;

import raltavo.zeemedia.wionews.model.menuselection.Sections;

import java.util.ArrayList;

public class TabNameModel implements Parcelable{
    private String tabName;
    private String uiType;
    private String section_s3_url;
    private String sectionUrl;
    private ArrayList<Sections> sub_sections;

    public ArrayList<Sections> getSub_sections() {
        return sub_sections;
    }

    public void setSub_sections( ArrayList<Sections> sub_sections ) {
        this.sub_sections = sub_sections;
    }

    /**
     * Reads the strings in the exact order writeToParcel writes them; adding or reordering a field
     * means changing both, or values land in the wrong fields.
     */
    protected TabNameModel ( Parcel in ) {
        tabName = in.readString();
        uiType = in.readString();
        section_s3_url = in.readString();
        sectionUrl = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel and to make typed
     * arrays; newArray returns an array of nulls of the given size.
     */
    public static final Creator<TabNameModel> CREATOR = new Creator<TabNameModel>() {
        @Override
        public TabNameModel createFromParcel(Parcel in) {
            return new TabNameModel(in);
        }

        @Override
        public TabNameModel[] newArray(int size) {
            return new TabNameModel[size];
        }
    };

    /**
     * No-argument constructor for building instances in code; every field starts null.
     */
    public TabNameModel() {

    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName( String tabName ) {
        this.tabName = tabName;
    }

    public String getUiType() {
        return uiType;
    }

    public void setUiType( String uiType ) {
        this.uiType = uiType;
    }

    public String getSection_s3_url() {
        return section_s3_url;
    }

    public void setSection_s3_url( String section_s3_url ) {
        this.section_s3_url = section_s3_url;
    }

    public String getSectionUrl() {
        return sectionUrl;
    }

    public void setSectionUrl( String sectionUrl ) {
        this.sectionUrl = sectionUrl;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override public int describeContents() {
        return 0;
    }

    /**
     * The int flags argument is not used.
     */
    @Override public void writeToParcel( Parcel parcel, int i ) {
        parcel.writeString( tabName );
        parcel.writeString( uiType );
        parcel.writeString( section_s3_url );
        parcel.writeString( sectionUrl );
    }
}
