/*
 * Gson-mapped reply whose only own field is the "ticket_info" list. Each entry reuses the award
 * row type from Response_checkDate, so both replies parse their award rows the same way.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import java.util.List;

import unnamed.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class Response_guideTicket extends ApiResponse {

    @SerializedName("ticket_info")
    public List<Response_checkDate.AwardsBean> ticketInfo;

    public List<Response_checkDate.AwardsBean> getTicketInfo() {
        return ticketInfo;
    }

    public void setTicketInfo(List<Response_checkDate.AwardsBean> ticketInfo) {
        this.ticketInfo = ticketInfo;
    }

}
