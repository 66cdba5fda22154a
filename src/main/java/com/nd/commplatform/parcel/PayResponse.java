/*
 * Holds the respCode and respDesc read from the payment result XML; success means respCode is
 * exactly "0000", and both start as empty strings.
 */
package com.nd.commplatform.parcel;

final class PayResponse
{
    public boolean isSuccess()
    {
        return "0000".equals(respCode);
    }

    public String respCode;
    public String respDesc;

    public PayResponse()
    {
        super();
    	respCode = "";
    	respDesc = "";
    }
}
