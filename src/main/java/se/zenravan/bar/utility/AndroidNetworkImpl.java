package se.zenravan.bar.utility;

import android.os.Handler;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

import se.zenravan.bar.backend.AuthenticationData;
import se.zenravan.bar.backend.Error;
import se.zenravan.bar.backend.ErrorCode;
import se.zenravan.bar.backend.HTTPMethod;
import se.zenravan.bar.backend.HTTPRequest;
import se.zenravan.bar.backend.HTTPResponse;
import se.zenravan.bar.backend.KeyValueMap;
import se.zenravan.bar.backend.KeyValuePair;
import se.zenravan.bar.backend.NetworkImpl;
import se.zenravan.bar.backend.NetworkReceiver;

/**
 * The android platform implementation of the Network API.
 * Implements the abstract methods and the utility functions needed
 * for the implementation.
 * 
 *
 */
public class AndroidNetworkImpl extends NetworkImpl {
	
	/**
	 * Schedules printDiagnostic 16 ms after each start, whether or not the request is sent.
	 */
	private Handler printHandler = new Handler();
	private Runnable printerDiagnostic = new Runnable() {
		@Override
		public void run() {
			printDiagnostic();
		}
	};
	
	/**
	 * HTTP parameters used by impl.
	 */
	private RequestParams param = null;
	
	/**
	 * The target receiving data from the response handler.
	 */
	private NetworkReceiver target = null;
	/**
	 * Error used to report errors from the parse functions.
	 */
	private Error error = null;
	/**
	 * Holds the full request URL.
	 */
	private String requestUrl = null;
	/**
	 * The content type to use as mime type.
	 */
	private String requestMimeType = null;
	/**
	 * if the request is cancelled.
	 */
	private boolean isCancelled = false;
	/**
	 * Make sure that only the first call is executedso if the user calles cancel it will only be called once.
	 */
	private boolean isCancelHandled = false;
	
	
	/**
	 * Returns false only when already cancelled; otherwise the request is handed to NetworkManager
	 * and the result arrives through NetImplResponseHandler.
	 */
	@Override
	public boolean start() {
		boolean result = false;
		
		printHandler.postDelayed(printerDiagnostic, 16);
		// Only start if not aborted
		if(!isCancelled) {
			result = true;
			param = new RequestParams();
			error = new Error();
			// Dereferenced below without a null check, so a target must be set before start.
			target = this.getTarget();
			
			requestUrl = this.getURL();
			
			boolean hasBody = false;
			// Assumes getHTTPBody never returns null.
			if (this.getHTTPBody().length() > 0) {
				hasBody = true;
			}
			
			KeyValueMap kvMap = getHeaderFields();
			Header[] headers;
			AuthenticationData authData = target.networkRequireAuthData();
			
			// Falls back to plain UTF-8 text when the request carries no Content-Type.
			requestMimeType = this.getContentType(kvMap);
			
			// If body is set we need to filter.
			if(hasBody) {
				// Content headers are dropped when a body is sent, because the body entity
				// supplies its own type and encoding.
				headers = this.filterAndCopyHeaders(kvMap);
			} else {
				headers = this.copyHeaders(kvMap);
			}
			
			// The request timeout is given in seconds, the network manager expects ms.
			int androidTimeoutMs = getTimeout() * 1000;
			// For example, a 30 second timeout becomes 30000 ms.
			NetworkManager.setTimeout(androidTimeoutMs);
			
			String username = authData.getUsername();
			String password = authData.getPassword();
			// Both basic and NTLM credentials are set from the same auth data.
			NetworkManager.setBasicAuth(username, password);
			NetworkManager.setNTLM(username, password);
			
			// Only GET is special-cased; every other method is sent as POST.
			if(this.getMethod() == HTTPMethod.GET) {
				NetworkManager.get(requestUrl, headers, param, new NetImplResponseHandler());
			} else {
				// If body we do not want to use the key-value-pairs.
				StringEntity postData = null;
				
				if(hasBody) {
					try {
						postData = new StringEntity(this.getHTTPBody(), requestMimeType, "utf-8");
						postData.setContentEncoding("utf-8");
						postData.setContentType(requestMimeType);
						
					} catch (UnsupportedEncodingException e) {
						// After an encoding failure the target is told, but the post below still
						// runs with a null entity.
						error.setErrorCode(ErrorCode.GENImplementationError);
						error.setMessage("Network implementation: Could not encode the HTTP body data, because the requested encoding is unsupported.");
						target.networkRequestFailed(error);
					}
				}
				
				if(hasBody) {
					NetworkManager.post(requestUrl, headers, postData, requestMimeType, new NetImplResponseHandler());
				} else {
					NetworkManager.post(requestUrl, headers, param, requestMimeType, new NetImplResponseHandler());
				}
			}
		}
		return result;
	}
	
	/**
	 * Only sets the flag; the cancel is reported through the next handler callback, and the return
	 * value is always false.
	 */
	@Override
	public boolean cancel() {
		// Changes the global state, so it will not connect to internet again.
		isCancelled = true;
		
		return false;
	}
	
	/**
	 * This method is used to create the response item of type se.zenravan.bar.backend.HTTPResponse.
	 * @param statusCode the http status code 
	 * @param headers an array of HTTP headers 
	 * @return
	 */
	private HTTPResponse constructResponse(int statusCode, Header[] headers) {
		// The header loop assumes headers is non-null, and a non-numeric Content-Length throws
		// from parseLong.
		String mimeType = "Unknown";
		String encoding = "Unknown";
		long ecLength = -1;
		KeyValueMap headerFields = new KeyValueMap();
		
		for (Header header: headers) {
			String headerName = header.getName();
			// Header names are compared case-sensitively here, unlike getContentType.
			if(headerName.compareTo("Content-Length") == 0) {
				ecLength = Long.parseLong(header.getValue());
				Log.d("BOOKAROOM", "AndroidNetworkImpl Header found: " + header.getName() + " value: " + header.getValue());
			} else if (headerName.compareTo("Content-Type") == 0) {
				mimeType = header.getValue();
				Log.d("BOOKAROOM", "AndroidNetworkImpl Header found: " + header.getName() + " value: " + header.getValue());
			} else if (headerName.compareTo("Content-Encoding") == 0) {
				encoding = header.getValue();
				Log.d("BOOKAROOM", "AndroidNetworkImpl Header found: " + header.getName() + " value: " + header.getValue());
			}
			
			// A repeated header name is passed to set again, so the map decides whether it is kept
			// once or more than once.
			headerFields.set(header.getName(), header.getValue());
		}
		
		// Construct the response
		HTTPResponse innerResponse = new HTTPResponse();
		
		innerResponse.setUrl(requestUrl);
		innerResponse.setMimeType(mimeType);
		innerResponse.setTextEncodingName(encoding);
		innerResponse.setExpectedContentLength(ecLength);
		innerResponse.setStatusCode(statusCode);
		innerResponse.setHeaderFields(headerFields);
		
		return innerResponse;
	}
	
	/**
	 * This function finds getContentType.
	 * @param headers a KeyValueMap of the request headers
	 * @return
	 */
	private String getContentType(KeyValueMap headers) {
		// Returns the first Content-Type match, compared without regard to case.
		String result = null;
		
		// Iterates by count after resetting the map iterator, so the shared cursor ends up past
		// the end.
		int headerCount = (int)headers.size();
		headers.setIterator(0);
		for(int i = 0; i < headerCount; i++) {
			KeyValuePair headerField = headers.next();
			
			if(headerField.getKey().equalsIgnoreCase("Content-Type")) {
				result = headerField.getValue();
				return result;
			}
		}
		
		if(result == null) {
			result = "text/plain; charset=utf-8";
		}
		
		return result;
	}
	
	/**
	 * These functions copy the headers, filters will remove all headers stipulated
	 * in a black-list.
	 * @param inHeaders the headers to filter and copy 
	 * @return
	 */
	private Header[] filterAndCopyHeaders(KeyValueMap inHeaders) {
		// Copy and filds to a list.
		List<Header> headers = new LinkedList<Header>();
		// Filter blacklist
		List<String> filterList = new LinkedList<String>();
		
		// Add filtered headers.
		filterList.add("Content-Type");
		// Unlike getContentType, the match against these names is case-sensitive.
		filterList.add("Content-Encoding");
		filterList.add("Content-Length");
		
			
		int headerCount = (int)inHeaders.size();
		inHeaders.setIterator(0);
		for(int i = 0; i < headerCount; i++) {
			boolean shouldFilter = false;
			KeyValuePair headerField = inHeaders.next();
			
			for (String filterHeader: filterList) {
				if(filterHeader.equals(headerField.getKey())) {
					shouldFilter = true;
					break;
				}
			}
			
			if(!shouldFilter) {
				headers.add(new BasicHeader(headerField.getKey(), headerField.getValue()));
			}
		}
		
		return headers.toArray(new Header[headers.size()]);
	}
	/**
	 * @param inHeaders
	 * @return
	 */
	private Header[] copyHeaders(KeyValueMap inHeaders) {
		// Copy and filds to a list.
		List<Header> headers = new LinkedList<Header>();
		
		
		int headerCount = (int)inHeaders.size();
		inHeaders.setIterator(0);
		for(int i = 0; i < headerCount; i++) {
			KeyValuePair headerField = inHeaders.next();
			
			headers.add(new BasicHeader(headerField.getKey(), headerField.getValue()));
		}
		
		return headers.toArray(new Header[headers.size()]);
	}
	
	/**
	 * Contains code for handling success on API call.
	 * @param statusCode the http status code
	 * @param headers an array of headers 
	 * @param responseBody the response body as a byte array
	 */
	private void handleSuccess(int statusCode, Header[] headers, byte[] responseBody) {
	
		// Construct the response
		HTTPResponse finalResponse = constructResponse(statusCode, headers);
		
		// constructResponse never returns null, so this fallback is not reached.
		if(finalResponse == null) {
			finalResponse = new HTTPResponse();
			finalResponse.setUrl(requestUrl);
			finalResponse.setMimeType(requestMimeType);
			finalResponse.setTextEncodingName("Unknown");
			finalResponse.setExpectedContentLength(0);
			finalResponse.setStatusCode(statusCode);
		}
		
		// Decoded with the platform default charset, not with the response Content-Encoding. A
		// response with no body gives empty data.
		String content = responseBody == null ? "" : new String(responseBody);
		
		// Order is response, then data, then completed.
		target.networkReceivedResponse(finalResponse);
		target.networkReceivedData(content);
		target.networkRequestCompleted();
	}
	
	/**
	 * Contains code for handling failure on API call.
	 * @param statusCode the http status code
	 * @param headers an array of headers
	 * @param responseBody the response body as a byte array
	 * @param e An error object containing the error
	 */
	private void handleFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
	    // Check the error
		if(e instanceof HttpResponseException) {
			// We can get the status code from the error
			int statusCodeErr = ((HttpResponseException) e).getStatusCode();
			// A status not listed below, or a redirect with no follow-up request, is reported as
			// it is.
			error.setErrorCode(ErrorCode.NETGeneralError);
			error.setMessage("Network implementation: The server answered with HTTP status " + statusCodeErr + ".");
			// Redirect codes ask the target for a follow-up request; a null request falls through
			// and reports the status error set above.
			if ( (statusCodeErr == 302)  ||
				 (statusCodeErr == 301) ||
				 (statusCodeErr == 307) ||
				 (statusCodeErr == 303) 	) {
				
				// Construct a response object that is guaranteed to be non-null!
				HTTPResponse safeResponse = constructResponse(statusCodeErr, headers);
				
				// The returned request replaces this one's URL, method, timeout, body and headers
				// before start runs again.
				HTTPRequest request = target.networkReceivedRedirect(safeResponse);
				
				if(request != null) {
					this.setURL(request.getUrl());
					this.setMethod(request.getMethod());
					this.setTimeout(request.getTimeout());
					this.setHTTPBody(request.getBody());
					this.setHeaderFields(request.getHeaderFields());
					
					this.start();
					
					// The restart reports on its own, so no failure is sent here.
					return;
				} 
			} else if (statusCodeErr == 400) {
				error.setErrorCode(ErrorCode.HTTPParseFailure);
				error.setMessage("Network implementation: Bad request/failed to parse HTTP");
			} else if (statusCodeErr == 401) {
				error.setErrorCode(ErrorCode.HTTPBadCredentials);
				error.setMessage("Network implementation: Bad credentails.");
			} else if (statusCodeErr == 415) {
				error.setErrorCode(ErrorCode.GENImplementationError);
				error.setMessage("Network implementation: The media type (content-type) is not supported/recognized by the server.");
			} else if (statusCodeErr == 500) {
				error.setErrorCode(ErrorCode.GENImplementationError);
				error.setMessage("Network implementation: Internal server error.");
			}
		} else if(e instanceof UnknownHostException) {
			// Order matters: more specific exception types are checked before their broader parent
			// types, such as IOException.
			error.setErrorCode(ErrorCode.NETCannotFindHost);
			error.setMessage("Network implementation: Cannot find host/DNS Lookup failed.");
		} else if (e instanceof ConnectException) {
			error.setErrorCode(ErrorCode.NETCannotConnectToHost);
			error.setMessage("Network implementation: Can not connect to host.");
		} else if(e instanceof SocketException) {
			error.setErrorCode(ErrorCode.HTTPConnectionLost);
			error.setMessage("Network implementation: Connection lost, unexpected read/write error occured.");
		} else if(e instanceof SocketTimeoutException) {
			error.setErrorCode(ErrorCode.NETTimedOut);
			error.setMessage("Network implementation: Request timed out.");
		} else if (e instanceof IOException) {
			error.setErrorCode(ErrorCode.HTTPConnectionLost);
			error.setMessage("Network implementation: Socket read/write error.");
		} else {
			// Generate generel if we did not understand what happen.
			error.setErrorCode(ErrorCode.GENImplementationError);
			error.setMessage("Network implementation: An unknown error occured.");
		}
		// Report the error
		target.networkRequestFailed(error);
	}
	
	/**
	 * Internal fuction for handeling the code in execution of the on Start method.
	 */
	private void onResponseHandlerStart() {
		// Only reports a pending cancel; there is nothing else to do on start.
		if(checkCancelRequest()){
			return;
		}
	}
	
	/**
	 * Internal fuction for handeling the code in execution of the on Success method.
	 * @param statusCode the http status code
	 * @param headers an array of headers
	 * @param responseBody the response body as a byte array
	 */
	private void onResponseHandlerSuccess(int statusCode,
			Header[] headers, byte[] responseBody) {
		if(checkCancelRequest()) {
			return;
		}
		
		handleSuccess(statusCode, headers, responseBody);
	}
	
	/**
	 * Internal fuction for handeling the code in execution of the on Failed method.
	 * @param statusCode the http status code
	 * @param headers an array of headers
	 * @param responseBody the response body as a byte array
	 * @param error An error object containing the error
	 */
	private void onResponseHandlerFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		if(checkCancelRequest()) {
			return;
		}
		
		handleFailure(statusCode, headers, responseBody, error);
	}
	
	/**
	 * Internal fuction for handeling the code in execution of the on Failed finished.
	 * If this gets called without a preceding success or failure, the request could not be started.
	 */
	private void onResponseHandlerFinish() {
		// Reached only when neither success nor failure consumed the handler first.
		if(checkCancelRequest()) {
			return;
		}
		
		Error error = new Error();
		
		error.setErrorCode(ErrorCode.NETGeneralError);
		error.setMessage("Unabled to start request.");
		
		target.networkRequestFailed(error);
	}
	
	/**
	 * @return boolean indicating if the request has been cancelled.
	 */
	private boolean checkCancelRequest() {
		
		// The first call after a cancel reports NETRequestCancelled once; all later calls only
		// return true.
		boolean result = false;
		
		// Check if cancelled.
		if(isCancelled) {
			
			// Return true whenever the request is cancelled.
			result = true;
			
			// Only execute if not handled before!
			if(!isCancelHandled) {
				
				// Report back to target of interface that the request has been cancelled.
				Error error = new Error("Request cancelled.", "", ErrorCode.NETRequestCancelled);
				
				target.networkRequestFailed(error);
				
				isCancelHandled = true;
			}
			
		}
		
		return result;
	}
		
	/**
	 * AsyncHttpResponseHandler subclass for receiving data. 
	 */
	private class NetImplResponseHandler extends AsyncHttpResponseHandler {
		/**
		 * Make sure that the handler is not called more than once, e.g. finish after success or failure.
		 */
		private boolean isConsumed = false;
		
	    /**
	     * Each request gets its own handler, so isConsumed holds for one request only.
	     */
	    public NetImplResponseHandler() {
	    	// Do nothing
	    }
	    
	    @Override
	    public void onStart() {
	    	onResponseHandlerStart();
	    }

	    @Override
	    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
	    	if(!isConsumed) {
	    		// With no target the event is dropped and the handler stays unconsumed, so a later
	    		// callback may still report.
	    		if(target != null) {
	    		
	    			isConsumed = true;
	    			onResponseHandlerSuccess(statusCode, headers, responseBody);
	    		}
	    	}
	    }
	    
	    @Override
	    public void onFailure(int statusCode, Header[] headers,
	    		byte[] responseBody, Throwable error) {
	    	if(!isConsumed) {
	    		if(target != null) {
	    		
	    			isConsumed = true;
	    			onResponseHandlerFailure(statusCode, headers, responseBody, error);
	    		}
	    	}
	    }
	    
	    @Override
	    public void onFinish() {
	    	if(!isConsumed) {
	    		if(target != null) {
	    		
	    			isConsumed = true;
	    			onResponseHandlerFinish();
	    		}
	    	}
	    }
	}
}
