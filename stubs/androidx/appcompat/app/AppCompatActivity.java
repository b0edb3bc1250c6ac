// Stand-in for appcompat's AppCompatActivity (served only as AARs): a plain Activity.
package androidx.appcompat.app;

public class AppCompatActivity extends android.app.Activity
{
}
