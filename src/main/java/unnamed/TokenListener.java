/*
 * Callback that PushConnection.register calls with each new token as decimal text.
 */
package unnamed;

public abstract interface TokenListener
{
    public abstract void onToken(String token);
}
