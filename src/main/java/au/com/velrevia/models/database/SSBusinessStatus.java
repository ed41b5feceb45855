/*
 * Serializable status record for a business: identifiers, ABN details, verification and membership
 * flags, a quote count and a link to an SSBusiness. Each String and Boolean getter replaces a null
 * field with "" or false on first read and stores that default back. A getter call can therefore
 * change the object's state. Setters store values exactly as given, null included, and the next
 * getter call reapplies the default.
 */
package au.com.velrevia.models.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class SSBusinessStatus extends BaseModel implements Serializable {

    private String id;
    private String abn;
    private String abnStatus;
    private Boolean isActive;
    private Boolean isCreditValid;
    private Boolean isIdentityVerified;
    private Boolean isMembershipActive;
    private String membershipPlan;
    private int quoteCountLast30Days;
    private String quoteLastSentAt;
    private SSBusiness business;

    public String getId() {
        // The default is written back into the field, so after this call the object holds ""
        // rather than null, and serialization will carry the empty string.
        if(id == null){
            id = "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAbn() {
        if(abn == null){
            abn = "";
        }
        return abn;
    }

    public void setAbn(String abn) {
        this.abn = abn;
    }

    public String getAbnStatus() {
        if(abnStatus == null){
            abnStatus = "";
        }
        return abnStatus;
    }

    public void setAbnStatus(String abnStatus) {
        this.abnStatus = abnStatus;
    }

    /**
     * Declared as a boxed Boolean but never returns null: a null field becomes false and stays
     * false until setActive changes it.
     */
    public Boolean isActive() {
        if(isActive == null){
            isActive = false;
        }
        return isActive;
    }

    /**
     * Null is accepted here; the next isActive call turns it back into false.
     */
    public void setActive(Boolean active) {
        isActive = active;
    }

    public Boolean isCreditValid() {
        if(isCreditValid == null){
            isCreditValid = false;
        }
        return isCreditValid;
    }

    public void setCreditValid(Boolean creditValid) {
        isCreditValid = creditValid;
    }

    public Boolean isIdentityVerified() {
        if(isIdentityVerified == null){
            isIdentityVerified = false;
        }
        return isIdentityVerified;
    }

    public void setIdentityVerified(Boolean identityVerified) {
        isIdentityVerified = identityVerified;
    }

    public Boolean isMembershipActive() {
        if(isMembershipActive == null){
            isMembershipActive = false;
        }
        return isMembershipActive;
    }

    public void setMembershipActive(Boolean membershipActive) {
        isMembershipActive = membershipActive;
    }

    public String getMembershipPlan() {
        if(membershipPlan == null){
            membershipPlan = "";
        }
        return membershipPlan;
    }

    public void setMembershipPlan(String membershipPlan) {
        this.membershipPlan = membershipPlan;
    }

    /**
     * A primitive int, so it starts at 0 and needs no null default like the other getters.
     */
    public int getQuoteCountLast30Days() {
        return quoteCountLast30Days;
    }

    public void setQuoteCountLast30Days(int quoteCountLast30Days) {
        this.quoteCountLast30Days = quoteCountLast30Days;
    }

    public String getQuoteLastSentAt() {
        if(quoteLastSentAt == null){
            quoteLastSentAt = "";
        }
        return quoteLastSentAt;
    }

    public void setQuoteLastSentAt(String quoteLastSentAt) {
        this.quoteLastSentAt = quoteLastSentAt;
    }

    /**
     * Unlike the other getters this applies no default and returns null until setBusiness has been
     * called with a value.
     */
    public SSBusiness getBusiness() {
        return business;
    }

    public void setBusiness(SSBusiness business) {
        this.business = business;
    }
}
