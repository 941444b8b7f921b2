-- Stand-in for the app's web API: notifications (attendance alerts and occasional messages, which
-- also go out as SMS) and the app's devices on parents' and staff's numbers.
CREATE TABLE app_device (Mobile VARCHAR(15) PRIMARY KEY, DevModel VARCHAR(50));
CREATE TABLE notification (Id INT AUTO_INCREMENT PRIMARY KEY, SchoolId INT, UserId INT, ToType VARCHAR(10),
  Kind VARCHAR(12), Content VARCHAR(500), CreatedDate TIMESTAMP, AddedBy INT, SmsFrom VARCHAR(5));

-- A notification with its receiver's numbers (a student's parents, or a staff member's own as
-- the first) and the devices on them; it counts as delivered to a number with a device.
CREATE VIEW notification_row AS
SELECT n.Id, n.SchoolId, n.UserId, n.ToType, n.Kind, n.Content, n.CreatedDate,
  COALESCE(s.FatherMobile, t.Mobile, '') AS FatherMobile, COALESCE(s.MotherMobile, '') AS MotherMobile,
  COALESCE(s.GuardianMobile, '') AS GuardianMobile,
  COALESCE(f.DevModel, '') AS FatherDevice, COALESCE(m.DevModel, '') AS MotherDevice, COALESCE(g.DevModel, '') AS GuardianDevice
FROM notification n
LEFT JOIN student s ON n.ToType = 'Student' AND s.StudentId = n.UserId
LEFT JOIN staff t ON n.ToType = 'Staff' AND t.StaffId = n.UserId
LEFT JOIN app_device f ON f.Mobile = COALESCE(s.FatherMobile, t.Mobile)
LEFT JOIN app_device m ON m.Mobile = s.MotherMobile
LEFT JOIN app_device g ON g.Mobile = s.GuardianMobile;

INSERT INTO app_device VALUES ('9800000011', 'Samsung Galaxy A12'), ('9800000012', 'Redmi Note 9'),
 ('9800000021', 'Moto G8'), ('9800000031', 'Nokia 5.4'), ('9900000002', 'Realme 7'), ('9900000004', 'Vivo Y20');
INSERT INTO notification (SchoolId, UserId, ToType, Kind, Content, CreatedDate, AddedBy, SmsFrom) VALUES
 (30, 100001, 'Student', 'Attendance', 'Aarav Shah reached school at 08:05', CAST(CURRENT_DATE AS TIMESTAMP) + INTERVAL '8:05' HOUR TO MINUTE, 1, 'A'),
 (30, 100002, 'Student', 'Attendance', 'Diya Patel reached school at 08:12', CAST(CURRENT_DATE AS TIMESTAMP) + INTERVAL '8:12' HOUR TO MINUTE, 1, 'A'),
 (30, 100001, 'Student', 'Attendance', 'Aarav Shah is absent today', CAST(CURRENT_DATE - 1 AS TIMESTAMP) + INTERVAL '10:00' HOUR TO MINUTE, 1, 'A'),
 (30, 2, 'Staff', 'Attendance', 'Rahul Mehta marked in at 08:50', CAST(CURRENT_DATE AS TIMESTAMP) + INTERVAL '8:50' HOUR TO MINUTE, 1, 'A'),
 (30, 100001, 'Student', 'Occasional', 'Sports day on Friday, school closes at noon', CAST(CURRENT_DATE - 3 AS TIMESTAMP) + INTERVAL '9:30' HOUR TO MINUTE, 1, 'A'),
 (30, 100002, 'Student', 'Occasional', 'Sports day on Friday, school closes at noon', CAST(CURRENT_DATE - 3 AS TIMESTAMP) + INTERVAL '9:30' HOUR TO MINUTE, 1, 'A');
