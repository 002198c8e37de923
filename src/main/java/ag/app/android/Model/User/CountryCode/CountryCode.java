/*
 * Holds one country's data: names, ISO-style codes, calling codes, region, geography,
 * demographics, flag, plus an int Type. Three constructors fill it differently: the two-argument
 * one sets only Type and Name, the long one sets everything except Type, and the no-argument one
 * leaves every field at its default for the setters to fill. @Keep keeps the class and its members
 * through code shrinking, and Serializable lets the object be written out whole. Getters and
 * setters hand over fields as they are, so list fields are shared with callers by reference.
 */
package ag.app.android.Model.User.CountryCode;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class CountryCode implements Serializable {

    public enum Contexts {
        Nationality,
        Country,
        CompanyCountry
    }

    /**
     * Starts at -1 and only the two-argument constructor or setType changes it, so objects from
     * the other constructors report -1.
     */
    private int Type = -1;
    private String Name;
    private String Capital;
    private ArrayList<String> TopLevelDomain;
    private String Alpha2Code;
    private String Alpha3Code;
    private ArrayList<String> CallingCodes;
    private ArrayList<String> AltSpellings;
    private String Region;
    private String Subregion;
    /**
     * Population, Area and Gini are primitives, so an unset value reads as 0, not null.
     */
    private int Population;
    private ArrayList<Float> Latlng;
    private String Demonym;
    private float Area;
    private float Gini;
    private ArrayList<String> Timezones;
    private ArrayList<String> Borders;
    private String NativeName;
    private String NumericCode;
    private String Flag;
    private String Cioc;

    /**
     * Every list field stays null here, so getFirstCallingCodeWithPrefix returns its fallback for
     * objects built this way.
     */
    public CountryCode(int Type, String CountryName ) {
        this.Type = Type;
        this.Name = CountryName;
    }

    public String getAlpha2Code() { return Alpha2Code; }
    public String getAlpha3Code() { return Alpha3Code; }
    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object.
     */
    public ArrayList<String> getAltSpellings() { return AltSpellings; }
    public float getArea() { return Area; }
    public ArrayList<String> getBorders() { return Borders; }
    public ArrayList<String> getCallingCodes() { return CallingCodes; }
    public String getCapital() { return Capital; }
    public String getCioc() { return Cioc; }
    public String getDemonym() { return Demonym; }
    /**
     * Takes the first calling code, or "45" when the list is null or empty, and prefixes "+":
     * ["1","1242"] gives "+1", while null or [] gives "+45".
     */
    public String getFirstCallingCodeWithPrefix() {
        return String.format("%s%s", "+", CallingCodes != null && !CallingCodes.isEmpty() ? CallingCodes.get(0) : "45");
    }
    public String getFlag() { return Flag; }
    public float getGini() { return Gini; }
    public ArrayList<Float> getLatlng() { return Latlng; }
    public String getName() { return Name; }
    public String getNativeName() { return NativeName; }
    public String getNumericCode() { return NumericCode; }
    public int getPopulation() { return Population; }
    public String getRegion() { return Region; }
    public String getSubregion() { return Subregion; }
    public ArrayList<String> getTimezones() { return Timezones; }
    public ArrayList<String> getTopLevelDomain() { return TopLevelDomain; }
    public int getType() { return Type; }

    public void setAlpha2Code(String alpha2Code) { Alpha2Code = alpha2Code; }
    public void setAlpha3Code(String alpha3Code) { Alpha3Code = alpha3Code; }
    public void setAltSpellings(ArrayList<String> altSpellings) { AltSpellings = altSpellings; }
    public void setArea(float area) { Area = area; }
    public void setBorders(ArrayList<String> borders) { Borders = borders; }
    public void setCallingCodes(ArrayList<String> callingCodes) { CallingCodes = callingCodes; }
    public void setCapital(String capital) { Capital = capital; }
    public void setCioc(String cioc) { Cioc = cioc; }
    public void setDemonym(String demonym) { Demonym = demonym; }
    public void setFlag(String flag) { Flag = flag; }
    public void setGini(float gini) { Gini = gini; }
    public void setLatlng(ArrayList<Float> latlng) { Latlng = latlng; }
    public void setName(String name) { Name = name; }
    public void setNativeName(String nativeName) { NativeName = nativeName; }
    public void setNumericCode(String numericCode) { NumericCode = numericCode; }
    public void setPopulation(int population) { Population = population; }
    public void setRegion(String region) { Region = region; }
    public void setSubregion(String subregion) { Subregion = subregion; }
    public void setTimezones(ArrayList<String> timezones) { Timezones = timezones; }
    public void setTopLevelDomain(ArrayList<String> topLevelDomain) { TopLevelDomain = topLevelDomain; }
    public void setType(int type) { Type = type; }

    /**
     * Type is not a parameter, so it keeps its initial -1; the lists passed in are stored by
     * reference, not copied.
     */
    public CountryCode(String name, String capital, ArrayList<String> topLevelDomain, String alpha2Code, String alpha3Code, ArrayList<String> callingCodes, ArrayList<String> altSpellings, String region, String subregion, int population, ArrayList<Float> latlng, String demonym, float area, float gini, ArrayList<String> timezones, ArrayList<String> borders, String nativeName, String numericCode, String flag, String cioc) {
        Name = name;
        Capital = capital;
        TopLevelDomain = topLevelDomain;
        Alpha2Code = alpha2Code;
        Alpha3Code = alpha3Code;
        CallingCodes = callingCodes;
        AltSpellings = altSpellings;
        Region = region;
        Subregion = subregion;
        Population = population;
        Latlng = latlng;
        Demonym = demonym;
        Area = area;
        Gini = gini;
        Timezones = timezones;
        Borders = borders;
        NativeName = nativeName;
        NumericCode = numericCode;
        Flag = flag;
        Cioc = cioc;
    }

    /**
     * Leaves references null, numbers 0 and Type -1 until setters run.
     */
    public CountryCode() {
        super();
    }
}
