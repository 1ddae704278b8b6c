package se.zenravan.bar.utility;

import se.zenravan.bar.backend.Error;
import se.zenravan.bar.backend.ErrorCode;

/**
 * The helper to analyze the error and see what to do.
 */
public class ErrorHelper
{
    /**
     * Finds out if this is a so called critical error. This is an error that needs to be delivered to the user
     * immediately.
     *
     * @param error the error.
     * @return true if this is a critical error false if not.
     */
    public static boolean isCriticalError(Error error)
    {
        // If we are offline there can not be critical errors.
        if (ConnectionManager.isOffline() == true)
        {
            // While offline no error counts as critical, whatever its code.
            return false;
        } else
        {
            // Any code other than the four excluded below is critical. error must be non-null
            // here.
            boolean isCriticalError = (error.getErrorCode() != ErrorCode.CALCannotProccessRequest);
            isCriticalError = isCriticalError && (error.getErrorCode() != ErrorCode.CALIrresolvableConflict);
            isCriticalError = isCriticalError && (error.getErrorCode() != ErrorCode.CALNonExistingTask);
            isCriticalError = isCriticalError && (error.getErrorCode() != ErrorCode.CALSyncDisabled);

            return isCriticalError;
        }
    }

    /**
     * Finds out if this is a so called network error. This is an error that is though network issues.
     * This needs to display the symbol in the top of the screen.
     *
     * @param error the error.
     * @return true if this is a network error false if not.
     */
    public static boolean isNetworkError(Error error)
    {
        // Besides pure network codes, this list also includes calendar service, parse and
        // authentication codes, so credential failures show the network symbol too. error must be
        // non-null.
        return (error.getErrorCode() == ErrorCode.HTTPConnectionLost) ||
                (error.getErrorCode() == ErrorCode.NETCannotFindHost) ||
                (error.getErrorCode() == ErrorCode.NETCannotConnectToHost) ||
                (error.getErrorCode() == ErrorCode.NETNetworkConnectionLost) ||
                (error.getErrorCode() == ErrorCode.NETDNSLookupFailed) ||
                (error.getErrorCode() == ErrorCode.NETNotConnectedToInternet) ||
                (error.getErrorCode() == ErrorCode.NETTimedOut) ||
                (error.getErrorCode() == ErrorCode.CALCouldNotFindService) ||
                (error.getErrorCode() == ErrorCode.CALCouldNotParseResponse) ||
                (error.getErrorCode() == ErrorCode.NETGeneralError) ||
                (error.getErrorCode() == ErrorCode.HTTPBadCredentials) ||
                (error.getErrorCode() == ErrorCode.HTTPParseFailure) ||
                (error.getErrorCode() == ErrorCode.HTTPRedirectionLoopDetected) ||
                (error.getErrorCode() == ErrorCode.HTTPBadURL) ||
                (error.getErrorCode() == ErrorCode.USERAuthenticationFailed);
    }

}
