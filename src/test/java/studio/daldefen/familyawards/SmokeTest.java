package studio.daldefen.familyawards;

import static org.junit.Assert.assertNotNull;
import static studio.daldefen.familyawards.AppTestSupport.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void parentOpensMain() {
        String uid = signIn(unique("p") + "@x.org", "Pat");
        String fam = unique("f");
        put("families", fam, "stamp", "1", "parents", uid);
        MainActivity main = openMain(uid, fam);
        assertNotNull(main.findViewById(R.id.value_points));
        click(main.getWindow().getDecorView(), R.id.navigation_manage);
        assertNotNull(main.findViewById(R.id.status_all_tasks));
        click(main.getWindow().getDecorView(), R.id.navigation_awards);
        assertNotNull(main.findViewById(R.id.rewards_list));
    }
}
