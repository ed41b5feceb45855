/*
 * Describes a job as a DBFlow model that is also Serializable, so it can be saved and passed
 * between components. Most members are plain accessors. getQuoteList loads the job's quotes from
 * the SSQuote table by job id when none are held, keeps them in the public quotes field and sorts
 * that same list in place on every call. isExpired turns an unset expired flag into false and
 * stores it.
 */
package au.com.velrevia.models.database;

import au.com.velrevia.utility.SSLog;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings("serial")
public class SSJob extends BaseModel implements Serializable{

	private String id;

	private String biddingClosesOn;

	private String budget;

	private String enabled;

	private String createdAt;

	private String desc;

	/**
	 * Boxed, so it stays null until set.
	 */
	private Integer eoisCount;

	private Boolean expired;

	private String finishedOn;

	private String name;

	private String size;

	private String status;

	private String updatedAt;

	private int unreadCount;

	private SSSuburb suburb;

	private SSCustomer customer;

	private SSJobConversation conversation;

	/**
	 * Public and shared with getQuoteList. Assigning a non-empty list here stops the database
	 * lookup, and the sort then reorders whatever list is stored.
	 */
	public List<SSQuote> quotes;

	private Boolean surveyShowable;

	private String starting;

	private Boolean freeListing;

    public List<SSQuote> getQuoteList() {
        SSLog.i("Alder", " getQuoteList : " + quotes);
        // An empty list is treated like null, so a job with no stored quotes queries the table
        // again on every call.
        if(quotes == null || quotes.isEmpty()){
            // Selects the SSQuote rows whose job_id equals this job's id.
            quotes = SQLite.select().from(SSQuote.class).where(SSQuote_Table.job_id.eq(id)).queryList();
        }
        SSLog.i("Alder", " getQuoteList 2: " + quotes);
        // newest first, by the id of each quote's first message
        Collections.sort(quotes, new Comparator<SSQuote>() {
            @Override
            public int compare(SSQuote eoi1, SSQuote eoi2) {

                SSLog.i("Alder", " compare to : " + eoi1.getMessages(eoi1.getId()).get(0).getId());
                SSLog.i("Alder", " compare from : " + eoi2.getMessages(eoi2.getId()).get(0).getId());
                SSLog.i("Alder", " compare compare : " + eoi2.getMessages(eoi2.getId()).get(0).getId().compareTo(eoi1.getMessages(eoi1.getId()).get(0).getId()));
                // The arguments are swapped, eoi2 against eoi1, which gives descending order of
                // each quote's first message id. The ids are compared as strings, so for ids m2
                // and m1, m2 comes first. Each comparison fetches both quotes' messages again.
                return eoi2.getMessages(eoi2.getId()).get(0).getId().compareTo(eoi1.getMessages(eoi1.getId()).get(0).getId());
            }
        });

        SSLog.i("Alder", " getQuoteList 3: " + quotes);
        SSLog.i("Alder", " getQuoteList 4: " + quotes);
        return quotes;
    }

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBiddingClosesOn() {
		return biddingClosesOn;
	}

	public void setBiddingClosesOn(String biddingClosesOn) {
		this.biddingClosesOn = biddingClosesOn;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Integer getEoisCount() {
		return eoisCount;
	}

	public void setEoisCount(Integer eoisCount) {
		this.eoisCount = eoisCount;
	}

	public String getFinishedOn() {
		return finishedOn;
	}

	public void setFinishedOn(String finishedOn) {
		this.finishedOn = finishedOn;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}


	public SSSuburb getSuburb() {
		return suburb;
	}

	public void setSuburb(SSSuburb suburb) {
		this.suburb = suburb;
	}

	public SSCustomer getCustomer() {
		return customer;
	}

	public void setCustomer(SSCustomer customer) {
		this.customer = customer;
	}

	public SSJobConversation getConversation() {
		return conversation;
	}

	public void setConversation(SSJobConversation conversation) {
		this.conversation = conversation;
	}

	public Boolean isSurveyShowable() {
		return surveyShowable;
	}

	public void setSurveyShowable(Boolean surveyShowable) {
		this.surveyShowable = surveyShowable;
	}

    public String getStarting() {
        return starting;
    }

    public void setStarting(String starting) {
        this.starting = starting;
    }

    /**
     * Unlike isExpired, this getter and isSurveyShowable return null when the flag was never set.
     */
    public Boolean isFreeListing() {
        return freeListing;
    }

    public void setFreeListing(Boolean freeListing) {
        this.freeListing = freeListing;
    }

    public Boolean isExpired() {
        // Null is replaced by false and stored, so the returned Boolean is never null and the
        // field keeps false from then on.
        if(expired == null) expired = false;
        return expired;
    }

    public void setExpired(Boolean expired) {
        this.expired = expired;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }
}
