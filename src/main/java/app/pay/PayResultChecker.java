/*
 * Classifies a raw payment response by pulling out its signed result and checking the RSA
 * signature with an embedded public key.
 */
package app.pay;

import org.json.JSONObject;

public final class PayResultChecker {
	String response;

	public PayResultChecker(String rsp)
	{
	  this.response = rsp;
	}

	// 0: response could not be parsed, 1: no valid RSA signature, 2: RSA signature verified.
	public final int checkResult()
	{
	  int ret = 1;

	  try {
	      JSONObject localJSONObject1 = MessageHandlerImpl.parseParams(this.response, ";");

	      String resultStr = localJSONObject1.getString("result");
	      // Drops the first and last characters of the result value, whatever they are; a value
	      // shorter than two characters throws, and the catch turns that into 0.
	      resultStr = resultStr.substring(1, resultStr.length() - 1);
	      // The signed text is everything before "&sign_type=". For a result of
	      // {k=v&sign_type="RSA"&sign="s"} it is k=v. When the marker is missing, indexOf gives
	      // -1, substring throws, and the result is 0.
	      String signedStr = resultStr.substring(0, resultStr.indexOf("&sign_type="));
	      
	      JSONObject localJSONObject2 = MessageHandlerImpl.parseParams(resultStr, "&");
	      String signType = localJSONObject2.getString("sign_type").replace("\"", "");
	      String sign = localJSONObject2.getString("sign").replace("\"", "");
	      
          if(signType.equalsIgnoreCase("RSA")) {
        	  String RSA_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDDaBOBIhX/gHFmkKv4cfMqc4S2lFXgOFIdRxNcefD0bcJDvY8mOb1tlk0cn28DnUQU6YVSOmeqOPPbJds+qIY4yDw9lgLBC5hll1sm3dL3FVnfAx97lM/4OHa48FXGd3PTHNkjOcZ3JUsllFDa5g7Hd30qEi7dlaIGAF3c4mAHQIDAQAB";
	          // RsaUtil.verify handles its own failures and returns false, so a bad signature
	          // gives 1, never 0.
	          ret = RsaUtil.verify(signedStr, sign, RSA_PUBLIC) ? 2 : 1;
          } else {
              ret = 1;
          }
	  }
	  catch (Exception e) {
		  ret = 0;
		  e.printStackTrace();
	  }
	  return ret;
	}
}
