/*
 * ApiStatus base for reward payloads that passes null for both ApiStatus constructor arguments.
 */
package reward;

import com.zaldalor.pojo.ApiStatus;

public class RewardPojo extends ApiStatus{

    protected RewardPojo(){
        super(null, null);
    }

}
